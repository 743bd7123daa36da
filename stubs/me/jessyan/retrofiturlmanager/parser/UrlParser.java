package me.jessyan.retrofiturlmanager.parser;

import okhttp3.HttpUrl;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Stand-in for RetrofitUrlManager's UrlParser (me.jessyan.retrofiturlmanager.parser): init(manager)
 * sets it up for a manager, parseUrl(domainUrl, url) moves a request URL onto a domain.
 */
public interface UrlParser {
    void init(RetrofitUrlManager retrofitUrlManager);

    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);
}

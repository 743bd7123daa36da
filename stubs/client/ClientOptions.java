package client;

/** Stand-in for Play-services' Api.ApiOptions. */
public interface ClientOptions {
}

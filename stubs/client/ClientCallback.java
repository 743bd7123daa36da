package client;

/** Stand-in for Play-services' Api.ApiOptions as Api.AbstractClientBuilder receives them. */
public interface ClientCallback extends ClientOptions {
}

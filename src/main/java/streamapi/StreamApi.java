package streamapi;

// Camera commands proxied by ServiceAdapter.createService.
public interface StreamApi {
}

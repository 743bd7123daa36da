package rdtapi;

// Camera commands proxied by ServiceAdapter.createService.
public interface RdtApi {
}

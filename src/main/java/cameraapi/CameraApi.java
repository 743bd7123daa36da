package cameraapi;

// Camera commands proxied by ServiceAdapter.createService.
public interface CameraApi {
}

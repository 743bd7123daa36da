package requests;

/** Stand-in for AdServices' MeasurementManager as AttributionManager receives it. */
public interface MeasurementService extends services.ServiceClient {
}

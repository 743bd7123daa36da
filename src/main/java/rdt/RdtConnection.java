package rdt;

/** Marks the RDT connection of a camera in a connect request. */
public final class RdtConnection {
}

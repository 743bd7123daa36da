package markers;

/** Stand-in for a marker interface (real name not known) of ServiceAdapter; ServiceAdapter overrides none of its members. */
public interface ServiceAdapterMarker {
}

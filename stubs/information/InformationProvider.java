package information;

/** Stand-in for an information-provider type (real name not known) that ServiceAdapter's kind-4 constructor only holds. */
public interface InformationProvider {
}

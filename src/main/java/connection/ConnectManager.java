package connection;

/** The shared connect manager that SingletonFactory kind 0 builds (nothing requests it yet). */
public final class ConnectManager {
}

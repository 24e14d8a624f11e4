package unnamed;

/** Holds the service a web message listener forwards to. */
public final class ServiceHolder {
    public final Object service;

    public ServiceHolder(Object service) {
        this.service = service;
    }
}

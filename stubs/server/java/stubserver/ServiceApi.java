package stubserver;

/** The requests of issue G (profile, user centre, service pages, complaints, bound numbers, about). */
final class ServiceApi {
    static void register(StubServer s) {
    }
}

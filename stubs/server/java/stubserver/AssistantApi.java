package stubserver;

/** The requests of issue K (the assistant service, web portal, report). */
final class AssistantApi {
    static void register(StubServer s) {
    }
}

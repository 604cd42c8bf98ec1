package unnamed;

/**
 * Subscription body that gets the emitter and may throw checked exceptions.
 */
public interface ThrowingSubscriber {
    void subscribe(CompletionEmitter emitter) throws Exception;
}

package unnamed;

// Stand-in for the questionnaire SDK's time source: a time value by key.
public interface TimeProvider {
    long getTime(String key);
}

/*
 * Plain data holder with public mutable fields and no validation.
 */
package unnamed;

/**
 * A news channel: its language code and the name shown for it.
 */
public class ChannelBean {
    public String lang;
    public String text;
}

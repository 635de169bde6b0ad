// Stand-in for the Neptune SDK's delegate factory.
package unnamed;

public final class NeptuneDelegateFactory {
    public static NeptuneDelegate create() {
        return new NeptuneDelegate();
    }
}

// Stand-in for the Neptune SDK's delegate.
package unnamed;

public class NeptuneDelegate {
}

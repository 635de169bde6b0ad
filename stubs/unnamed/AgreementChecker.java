// Stand-in for the scene SDK's privacy-agreement check.
package unnamed;

public interface AgreementChecker {
    boolean isAgreed();
}

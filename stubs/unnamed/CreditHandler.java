// Stand-in for the credit SDK's default handler: credit always answers unpaid.
package unnamed;

public class CreditHandler {
}

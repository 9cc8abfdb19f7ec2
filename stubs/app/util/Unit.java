// Stand-in name: kotlin.Unit under the name that the app's Java lambdas return.
package app.util;

public final class Unit {
    public static final kotlin.Unit instance = kotlin.Unit.INSTANCE;
}

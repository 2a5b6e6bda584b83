package app.ads;

/**
 * Shared singleton that accepts a string and always returns unit.
 */
public final class NoOpStringLambda extends j7.i implements i7.l_2 {
    public static final NoOpStringLambda instance = new NoOpStringLambda(1);

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        return V6.l_2.a;
    }

    public NoOpStringLambda(int arity) {
        super(arity);
    }
}

package unnamed;

public final class ValueException extends Exception {
    public ValueException(String message, aa6 value) {
        super(ia2.p(new StringBuilder(message.length() + 1 + String.valueOf(value).length()), message, " ", String.valueOf(value)));
    }
}

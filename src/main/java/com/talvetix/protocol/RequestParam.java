package com.talvetix.protocol;

/**
 * Describes one parameter of a command: its name, its TypedValue type code and its Param kind.
 */
public final class RequestParam {
    private final String name;
    private final int type;
    private final int kind;

    public RequestParam(String name, int type, int kind) {
        this.name = name;
        this.type = type;
        this.kind = kind;
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final int getKind() {
        return this.kind;
    }

    /**
     * The type code as text, the same part that Message.defineParams appends to a schema.
     */
    public final String getSignaturePart() {
        return String.valueOf(this.type);
    }
}

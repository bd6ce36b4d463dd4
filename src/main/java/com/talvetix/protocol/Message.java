/*
 * Describes one protocol message: a name, a schema string built from parameter type codes, and an
 * ordered list of Param values that the codecs read and fill according to each entry's kind.
 */
package com.talvetix.protocol;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @describe 协议消息
 *
 */
public final class Message{
    private String name;
    private String schema = "";
    /**
     * Stays null until defineParams runs, so getParam and getParams need that call first.
     */
    private List<Param> params = null;

    public final Param getParam(int index) {
        return this.params.get(index);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void defineParams(RequestParam[] params) {
        this.params = new LinkedList<Param>();
        for (RequestParam param : params) {
            this.params.add(new Param(param.getName(), param.getType(), param.getKind()));
            // Appends type codes in definition order; e.g. INT then STRING adds 26.
            this.schema += param.getType();
        }
    }

    public final String getSchema() {
        return this.schema;
    }

    public final void setSchema(String schemaString) {
        this.schema = schemaString;
    }

    public final List<Param> getParams() {
        return this.params;
    }
}

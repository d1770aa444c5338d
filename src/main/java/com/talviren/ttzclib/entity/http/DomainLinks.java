/*
 * Holds two lists of Link objects, def and line, behind plain accessors; each list is null until
 * its setter is called.
 */
package com.talviren.ttzclib.entity.http;

import java.util.List;

public class DomainLinks {
    private List<Link> def;
    private List<Link> line;

    public List<Link> getDef() {
        return def;
    }

    public void setDef(List<Link> def) {
        this.def = def;
    }

    public List<Link> getLine() {
        return line;
    }

    public void setLine(List<Link> line) {
        this.line = line;
    }
}

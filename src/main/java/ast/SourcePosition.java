package ast;

/**
 * Where a named element sits in a source text: its first line and column and its last line and
 * column, all counted from 1. A position that was never set holds -1 everywhere.
 */
public final class SourcePosition {
    public final String name;
    public final int line;
    public final int column;
    public final int endLine;
    public final int endColumn;

    public SourcePosition(String name, int line, int column, int endLine, int endColumn) {
        this.name = name;
        this.line = line;
        this.column = column;
        this.endLine = endLine;
        this.endColumn = endColumn;
    }

    public SourcePosition(String name) {
        this(name, -1, -1, -1, -1);
    }

    public String getName() {
        return name;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public int getEndLine() {
        return endLine;
    }

    public int getEndColumn() {
        return endColumn;
    }

    /** True when both ends are set and the end does not come before the start. */
    public boolean isValid() {
        if (line < 1 || column < 1 || endLine < 1 || endColumn < 1) {
            return false;
        }
        return endLine > line || (endLine == line && endColumn >= column);
    }

    /** One end of the span; value is its "line:column" text. */
    public static final class Entry {
        public final int line;
        public final int column;
        public final String value;

        public Entry(int line, int column) {
            this.line = line;
            this.column = column;
            this.value = line + ":" + column;
        }
    }

    /** The start and the end of the span, in that order; none for a position that was never set. */
    public Entry[] getEntries() {
        if (line < 1 || column < 1) {
            return new Entry[0];
        }
        return new Entry[]{new Entry(line, column), new Entry(endLine, endColumn)};
    }

    @Override
    public String toString() {
        return name + "[" + line + ":" + column + "-" + endLine + ":" + endColumn + "]";
    }
}

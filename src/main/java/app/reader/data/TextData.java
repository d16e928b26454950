/*
 * Simplest TextSource: keeps the loaded string as it is, and is null until load is called.
 */
package app.reader.data;

import app.reader.core.TextSource;

public class TextData implements TextSource {
    public String text;

    @Override
    public void load(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}

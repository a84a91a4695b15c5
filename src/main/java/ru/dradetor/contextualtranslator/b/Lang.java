/*
 * A language entry in the langs table, holding a lang value and its displayLang name. id stays
 * null for entries made by create and is set when LangCursorMapper reads a stored row.
 */
package ru.dradetor.contextualtranslator.b;

public class Lang {

    Long id;

    String lang;

    String displayLang;

    /**
     * This package-private constructor lets LangCursorMapper create an empty entry and fill its
     * fields directly.
     */
    Lang() {}

    private Lang(Long id, String lang, String displayLang) {
        this.id = id;
        this.lang = lang;
        this.displayLang = displayLang;
    }

    public static Lang create(String lang, String displayLang) {
        return new Lang(null, lang, displayLang);
    }

    public String getLang() {
        return lang;
    }

    public String getDisplayLang() {
        return displayLang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Lang lang1 = (Lang) o;

        // Stored entries are compared by id only
        if (id != null) return id.equals(lang1.id);
        // An unsaved entry never equals a saved one. Two unsaved entries compare by lang and then
        // displayLang, so both fields must be non-null here or NullPointerException is thrown.
        if (lang1.id != null) return false;
        if (!lang.equals(lang1.lang)) return false;
        return displayLang.equals(lang1.displayLang);

    }

    @Override
    public int hashCode() {
        // Stored entries are equal by id alone, so they hash by id alone.
        if (id != null) return id.hashCode();
        // For unsaved entries the hash combines lang and displayLang, the same two fields equals
        // compares, so equal entries hash alike.
        int result = lang.hashCode();
        result = 31 * result + displayLang.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Lang{" +
                "id=" + id +
                ", lang='" + lang + '\'' +
                ", displayLang='" + displayLang + '\'' +
                '}';
    }
}

package ru.dradetor.contextualtranslator.b;

/**
 * One saved translation: the source text, its translation, the detected language and the language
 * translated to, which the history table keeps as source_lang.
 */
public class TranslationCard {

    Long id;

    String text;

    String translation;

    String detectedLang;

    String targetLang;

    /**
     * Used by HistoryCursorMapper, which sets the package-private fields directly.
     */
    TranslationCard() {}

    private TranslationCard(Long id, String text, String translation, String detectedLang, String targetLang) {
        this.id = id;
        this.text = text;
        this.translation = translation;
        this.detectedLang = detectedLang;
        this.targetLang = targetLang;
    }

    /**
     * Unsaved cards carry a null id until a row is read back from the history table.
     */
    public static TranslationCard create(String text, String translation, String detectedLang, String targetLang) {
        return new TranslationCard(null, text, translation, detectedLang, targetLang);
    }

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public String getDetectedLang() {
        return detectedLang;
    }

    public String getTargetLang() {
        return targetLang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TranslationCard that = (TranslationCard) o;

        // Stored entries are compared by id only
        if (id != null) return id.equals(that.id);
        // An unsaved card never equals a stored one, however alike their fields.
        if (that.id != null) return false;
        if (!text.equals(that.text)) return false;
        if (!translation.equals(that.translation)) return false;
        if (!detectedLang.equals(that.detectedLang)) return false;
        return targetLang.equals(that.targetLang);

    }

    @Override
    public int hashCode() {
        // Stored cards are equal by id alone, so they hash by id alone. The two language fields
        // are left out of the hash of unsaved cards.
        if (id != null) return id.hashCode();
        int result = text.hashCode();
        result = 31 * result + translation.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TranslationCard{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", translation='" + translation + '\'' +
                ", detectedLang='" + detectedLang + '\'' +
                ", targetLang='" + targetLang + '\'' +
                '}';
    }
}

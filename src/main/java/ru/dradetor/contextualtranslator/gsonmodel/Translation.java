/*
 * Holds a parsed translate reply: getText reads only the first element of text, and
 * getDetectedLang reads the "lang" entry of detected.
 */
package ru.dradetor.contextualtranslator.gsonmodel;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class Translation {
  @Expose public String[] text;
  @Expose public Map<String, String> detected;

  public String getDetectedLang() {
    return detected.get("lang");
  }

  public String getText() {
    return text[0];
  }
}

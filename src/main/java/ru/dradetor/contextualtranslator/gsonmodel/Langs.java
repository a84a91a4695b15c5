/*
 * Gson model of a language-list answer, whose langs map goes from code to display name; it is
 * turned into spinner rows or into Lang rows for storage.
 */
package ru.dradetor.contextualtranslator.gsonmodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.dradetor.contextualtranslator.b.Lang;

public class Langs {
  @Expose public Map<String, String> langs;

  /** {code, name} rows for the language spinner, in the service's order. */
  public List<String[]> getLangs() {
    List<String[]> list = new ArrayList<>();
    for (Map.Entry<String, String> entry : langs.entrySet()) {
      list.add(new String[] {entry.getKey(), entry.getValue()});
    }
    return list;
  }

  /**
   * Same entries as getLangs, built as Lang objects through Lang.create for saving.
   */
  public List<Lang> getLangsAsList() {
    List<Lang> list = new ArrayList<>();
    for (Map.Entry<String, String> entry : langs.entrySet()) {
      list.add(Lang.create(entry.getKey(), entry.getValue()));
    }
    return list;
  }
}

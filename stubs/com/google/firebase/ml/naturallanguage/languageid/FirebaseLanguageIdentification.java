// Stand-in for Firebase ML language identification: tells the language from the script of the text's letters.
package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseLanguageIdentification {
    private final float confidenceThreshold;

    public FirebaseLanguageIdentification(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    /**
     * Counts the letters per language of their script (Han counts as Japanese once kana appear) and
     * answers the most frequent one, or "und" when there are no letters or its share is below the threshold.
     */
    public Task<String> identifyLanguage(String text) {
        boolean hasKana = false;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            hasKana |= script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA;
        }
        Map<String, Integer> counts = new HashMap<>();
        int letters = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            if (!Character.isLetter(codePoint)) continue;
            letters++;
            String code;
            switch (Character.UnicodeScript.of(codePoint)) {
                // Every Latin letter counts as en, so French or German text also gives en, where
                // the on-device model tells such languages apart.
                case LATIN: code = "en"; break;
                case CYRILLIC: code = "ru"; break;
                case HAN: code = hasKana ? "ja" : "zh"; break;
                case HIRAGANA: case KATAKANA: code = "ja"; break;
                case HANGUL: code = "ko"; break;
                case ARABIC: code = "ar"; break;
                case HEBREW: code = "he"; break;
                case THAI: code = "th"; break;
                case GREEK: code = "el"; break;
                default: code = "und";
            }
            counts.merge(code, 1, Integer::sum);
        }
        String best = "und";
        int bestCount = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > bestCount) {
                best = entry.getKey();
                bestCount = entry.getValue();
            }
        }
        // For example, three Latin and five Cyrillic letters give ru with a share of 5/8 = 0.625,
        // enough for the default 0.5; on a tie, whichever the HashMap yields first wins.
        return Tasks.forResult(letters > 0 && (float) bestCount / letters >= confidenceThreshold ? best : "und");
    }
}

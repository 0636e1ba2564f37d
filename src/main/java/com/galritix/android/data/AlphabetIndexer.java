/*
 * Maps alphabet sections to cursor positions and back for fast scrolling, comparing only the first
 * character of one column using a primary-strength collator. Section lookups binary-search the
 * cursor, which must be sorted by that column, and cache each result keyed by the section
 * character. The indexer registers itself as a data set observer of the cursor, so any change or
 * invalidation clears the cache. Lookups move the shared cursor but put it back at its prior
 * position before returning.
 */
package com.galritix.android.data;

import android.database.DataSetObserver;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import com.galritix.android.model.Identifiable;

import java.text.Collator;

/**
 * Section indexer over the first letter of a cursor column.
 */
public final class AlphabetIndexer<T extends Identifiable> extends DataSetObserver implements SectionIndexer {

    private ModelCursor<T> cursor;
    private int columnIndex;
    private CharSequence alphabet;
    private int alphabetLength;
    private String[] sections;

    /**
     * Keyed by the section character. A value of zero or more is a finished result, and a negative
     * value is read as the negated upper bound for a new search.
     */
    private SparseIntArray positionCache;

    /**
     * Primary strength ignores case and accent differences, so "a" and "A" compare equal to
     * section "A".
     */
    private Collator collator;

    public AlphabetIndexer(ModelCursor<T> cursor, String indexColumn, CharSequence alphabet) {
        this.cursor = cursor;
        columnIndex = cursor.getColumnIndex(indexColumn);
        this.alphabet = alphabet;
        alphabetLength = this.alphabet.length();
        sections = new String[alphabetLength];
        for (int i = 0; i < alphabetLength; ++i) {
            sections[i] = Character.toString(this.alphabet.charAt(i));
        }
        positionCache = new SparseIntArray(alphabetLength);

        if (cursor != null) {
            cursor.registerDataSetObserver(this);
        }

        collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Compares only the first character of key with a one-character section. An empty key becomes
     * a space, so it matches a leading space section if the alphabet has one. The key must not be
     * null.
     */
    private int compareKeys(String key, String section) {
        if (key.length() == 0) {
            key = " ";
        } else {
            key = key.substring(0, 1);
        }
        return collator.compare(key, section);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        SparseIntArray positionCache = this.positionCache;
        ModelCursor<T> cursor = this.cursor;
        if (cursor == null || this.alphabet == null) {
            return 0;
        } 
        // Section 0 always maps to row 0, and out-of-range indexes are clamped to the last
        // section.
        if (sectionIndex <= 0) {
            return 0;
        }
        if (sectionIndex >= alphabetLength) {
            sectionIndex = alphabetLength - 1;
        }

        int savedCursorPos = cursor.getPosition();
        int count = cursor.getCount();

        int start = 0;
        int end = count;
        int pos;

        char letter = alphabet.charAt(sectionIndex);
        String targetLetter = Character.toString(letter);
        int key = letter;
        // Use a cached position if there is one
        if (positionCache.indexOfKey(key) >= 0) {
            int cachedPos = positionCache.get(key);
            if (cachedPos >= 0) {
                return cachedPos;
            }
            end = -cachedPos;
        }

        // Rows for this letter cannot come before the previous letter's rows, so a cached position
        // for that letter narrows the search from below.
        if (sectionIndex > 0) {
            char prevLetter = alphabet.charAt(sectionIndex - 1);
            int prevLetterKey = prevLetter;
            if (positionCache.indexOfKey(prevLetterKey) >= 0) {
                start = Math.abs(positionCache.get(prevLetterKey));
            }
        }

        // Binary search for the first row whose key matches. With 10 rows, the first probe is row
        // 5. If that row sorts below the target, start becomes 6; if it matches and start is not
        // 5, end becomes 5 so earlier matches are still found.
        pos = (start + end) / 2;
        while (pos < end) {
            // Get letter at pos
            cursor.moveToPosition(pos);
            String curName = cursor.getString(columnIndex);
            if (curName != null) {
                // Compare only the first letter of the two Strings.
                int diff = compareKeys(curName, targetLetter);
                if (diff != 0) {
                    if (diff < 0) {
                        // Running past the last row means no row is at or after this letter, and
                        // the result is count.
                        pos++;
                        if (pos >= count) {
                            pos = count;
                            break;
                        }
                        start = pos;
                    } else {
                        end = pos;
                    }
                } else {
                    // They're the same, so we're in the right section
                    if (start == pos) {
                        break;
                    }
                    end = pos;
                }
                pos = (start + end) / 2;
            } else {
                // Skip rows without a value
                if (pos == 0) {
                    // Break out, with pos at 0
                    break;
                }
                // Try to move back up
                pos--;
            }
        }

        // The result is cached even when no row has this letter, in which case pos is the row
        // where that letter would start.
        positionCache.put(key, pos);
        // Restore the previous cursor position
        cursor.moveToPosition(savedCursorPos);
        return pos;
    }

    /**
     * Scans the alphabet linearly for the first section matching the row's first character, and
     * returns 0 when none matches.
     */
    @Override public int getSectionForPosition(int position) {
        // Get letter at pos
        int savedCursorPos = cursor.getPosition();
        cursor.moveToPosition(position);
        String curName = cursor.getString(columnIndex);
        cursor.moveToPosition(savedCursorPos);
        int sectionIndex = 0;
        for (int i = 0; i < alphabetLength; ++i) {
            String targetLetter = Character.toString(alphabet.charAt(i));
            int diff = compareKeys(curName, targetLetter);
            if (diff == 0) {
                sectionIndex = i;
                break;
            }
        }
        return sectionIndex;
    }

    /**
     * Any change to the cursor's rows makes the cached positions stale.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        positionCache.clear();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        positionCache.clear();
    }

}

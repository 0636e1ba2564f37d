package com.galritix.android.data;

import android.content.Context;
import android.widget.SectionIndexer;

import com.galritix.android.model.Identifiable;
import com.galritix.android.worker.WorkerConnection;

/**
 * CursorAdapter with support for fast scrolling
 */
public final class IndexedCursorAdapter<T extends Identifiable> extends CursorAdapter<T> implements SectionIndexer {

    private AlphabetIndexer<T> indexer;
    private String indexColumn;

    public IndexedCursorAdapter(Context context, int childLayout,
                                WorkerConnection loader, ModelCursor<T> cursor, String indexColumn) {
        super(context, childLayout, loader, cursor);
        this.indexColumn = indexColumn;
        // The leading space is section 0. compareKeys maps empty values to " ", and
        // getPositionForSection always returns 0 for section 0. changeCursor makes the indexer
        // again for the new cursor.
        indexer = new AlphabetIndexer<>(cursor, indexColumn, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    public void changeCursor(ModelCursor<T> newCursor) {
        super.changeCursor(newCursor);
        indexer = new AlphabetIndexer<>(newCursor, indexColumn, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }
}

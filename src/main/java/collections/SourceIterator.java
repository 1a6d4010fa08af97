/*
 * Read-only iterator over one of two sources chosen by constructor: an Iterator whose items get
 * numbered from 0, or an array walked by position. In both modes position counts the items handed
 * out so far.
 */
package collections;

import helpers.KotlinHelpers;

import java.util.Iterator;
import java.util.NoSuchElementException;

// kind 0 wraps an iterator and yields IndexedValue items; kind 1 walks an array
public final class SourceIterator implements Iterator {
    public final Object source;
    public final int kind;
    /**
     * Next index to hand out, shared by both kinds.
     */
    public int position = 0;

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return ((Iterator) source).hasNext();
            default:
                return position < ((Object[]) source).length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                int index = position++;
                // After Integer.MAX_VALUE items the increment wraps to a negative value, and this
                // surfaces as ArithmeticException rather than a wrong index.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                } else {
                    Object item = ((Iterator) source).next();
                    return new IndexedValue(index, item);
                }
            }
            default: {
                // Past the end, the increment is undone so position stays at the array length and
                // later calls keep failing the same way; the bounds error is rethrown as the
                // NoSuchElementException that Iterator callers expect.
                try {
                    return ((Object[]) source)[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    --position;
                    String message = e.getMessage();
                    throw new NoSuchElementException(message);
                }
            }
        }
    }

    @Override
    public final void remove() {
        // Both kinds refuse removal with the same message.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SourceIterator(Iterator source) {
        super();
        kind = 0;
        KotlinHelpers.checkNotNullParameter(source, "iterator");
        this.source = source;
    }

    /**
     * The array is stored as given and read element by element on each next call.
     */
    public SourceIterator(Object[] source) {
        super();
        kind = 1;
        this.source = source;
    }
}

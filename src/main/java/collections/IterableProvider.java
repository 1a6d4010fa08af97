/*
 * An Iterable that calls its stored function for a fresh Iterator on each iterator() call and
 * wraps that Iterator so each item comes back as an IndexedValue.
 */
package collections;

import androidx.lifecycle.z0_2;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;

public final class IterableProvider implements Iterable {
   public final Function0 provider;

   @Override
   public final Iterator iterator() {
      return new SourceIterator((Iterator)this.provider.invoke());
   }

   public IterableProvider(z0_2 provider) {
      super();
      this.provider = provider;
   }
}

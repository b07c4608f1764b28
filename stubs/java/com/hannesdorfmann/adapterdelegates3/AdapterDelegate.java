// Stand-in: the code imports AdapterDelegate from adapterdelegates3, whose published build is made
// for the support library and does not link with androidx. The same library's androidx build
// (adapterdelegates4) does the work; this class only gives it the name the code imports.
package com.hannesdorfmann.adapterdelegates3;

public abstract class AdapterDelegate<T> extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate<T> {
}

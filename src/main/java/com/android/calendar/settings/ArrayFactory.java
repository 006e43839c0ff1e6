package com.android.calendar.settings;

import org.codehaus.groovy.ast.ClassNode;

import java.util.function.IntFunction;

/**
 * Array constructor for toArray calls. Kind 0 makes String arrays and every other kind makes
 * ClassNode arrays.
 */
public final class ArrayFactory implements IntFunction {
  public final int kind;

  public ArrayFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(int size) {
    switch(this.kind) {
      case 0:
        return new String[size];
      case 1:
        return new ClassNode[size];
      default:
        return new ClassNode[size];
    }
  }
}

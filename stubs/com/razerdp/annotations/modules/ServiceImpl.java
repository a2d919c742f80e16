// Stand-in for the module annotation of an outside library (not served): marks a component implementation that a
// generated registry (com.lorritro, com.privenex, com.valnelix, com.welnofen) hands out.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}

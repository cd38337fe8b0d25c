/*
 * Collects field objects into one public list, keeping the constructor arguments first and then
 * each add call in order.
 */
package com.dradero.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Agrupa una lista de campos
 */
public class DefineTabla {
    public ArrayList<Object> arrayList;
    public DefineTabla(Object... campos) {
        arrayList=new ArrayList<Object>();
        arrayList.addAll(Arrays.asList(campos));
    }
    public void add(Object... campos) {
        arrayList.addAll(Arrays.asList(campos));
    }
}

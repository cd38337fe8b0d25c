/*
 * Each construction prints the label, a shared call counter and the milliseconds since the
 * previous construction.
 */
package com.dradero.util;

public class Debug {
    static long hora=System.currentTimeMillis();
    static int num=0;
    public Debug() {
        this("");
    }
    
    public Debug(String texto) {
        long ahora= System.currentTimeMillis();
        System.out.println(texto+":"+(num++)+":"+(ahora-hora));
        hora=ahora;
    }
}

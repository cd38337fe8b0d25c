package com.lordavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradero.util.Origen;

import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** First start in a fresh folder: tables, SAT catalogues and menus are installed. */
public class ArranqueTest {

    @BeforeClass
    public static void arranca() throws Exception {
        ProgramaPrueba.arranca();
    }

    private static String uno(String qry, String... params) throws Exception {
        ResultSet rs = new Origen().executeQuery(qry, params);
        assertTrue(qry, rs.next());
        return rs.getString(1);
    }

    @Test
    public void primerArranqueInstalaLaEmpresa() throws Exception {
        assertEquals("Peso Mexicano", uno("SELECT monNom FROM monedas WHERE monNum=?", "MXN"));
        assertEquals("Gastos en general", uno("SELECT usoNom FROM usos WHERE usoNum=?", "G03"));
        assertEquals("Pieza", uno("SELECT uniNom FROM unidades WHERE uniNum=?", "H87"));
        assertEquals("Servicios contables", uno("SELECT cod4Nom FROM codigos4 WHERE cod4Num=?", "841115"));
        assertEquals("Módulo de artículos", uno("SELECT men1Tex FROM menudet WHERE men1Menu=? AND men1Opc=0", "Fref002"));
        assertEquals("Menú de inicio", uno("SELECT menTitulo FROM menuenc WHERE menMenu=?", "Fref002"));
        assertTrue(Integer.parseInt(uno("SELECT COUNT(*) FROM empresa")) == 1);
    }
}

package com.dradero.registro;

import com.dradero.campos.Fecha;
import com.dradero.fd.Empresa;

import java.util.Date;

/**
 * Período de evaluación: vale durante DIAS_EVALUACION días contados desde el alta de la
 * empresa 1 (el día del alta es el primero).
 */
public class Fref802a {

    public static final int DIAS_EVALUACION = 30;
    private Empresa empresa = new Empresa();

    /**
     * False when company 1 is not on file. A current date earlier than the registration date also
     * fails.
     */
    public boolean validaCad() {
        empresa.empNum.setDato(1);
        if (!empresa.leeRandom()) {
            return false;
        }
        Fecha hoy = new Fecha();
        hoy.setDato(new Date());
        // The difference is in days counted from the registration date, and it passes while it is
        // 30 or less.
        return hoy.mayorIgualQue(empresa.empAlta) && hoy.subtractFecha(empresa.empAlta) <= DIAS_EVALUACION;
    }
}

package com.dradero.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Clase para desechar caracteres especiales del RFC y 
 * validar que obedece a un patrón.
 */
public class ValidaRFC {
    
    /** 
     * Quita caracteres especiales diferentes al 
     * símbolo de ñ del RFC y lo pone todo en 
     * caracteres mayúsculas.
     * Acepta las letras 'ñ', 'Ñ', '&', '0-9', 
     * 'a-z', 'A-Z'.
     * Válido para Personas Físicas y Morales.
     * @param wRFC String con el RFC.
     * @return Un RFC sin caracteres especiales.
     */
    public String ordenaRFC(String wRFC){
        return ordenaRFC(wRFC, false);
    }
    
    /**
     * Mantiene en mayúsculas y quita caracteres 
     * especiales del RFC a la vez que se valide 
     * el patrón del RFC de Persona Física.
     * @param wRFC String con el RFC.
     * @return El RFC filtrado sin simbolos especiales 
     * en mayúsculas.
     * @see isValido()
     */
    public String ordenaRFCPersonasFisicas(String wRFC){
        return ordenaRFC(wRFC, true);
    }
    
    /**
     * Returns the RFC cleaned of symbols and validates that cleaned value.
     */
    private String ordenaRFC(String wRFC, boolean soloPersonaFisica){
        wRFC = wRFC.toUpperCase();
        
        String rfc = "";
        for(char letra : wRFC.toCharArray()){
            if((letra >= 'A' && letra <= 'Z') || (letra >= '0' && letra <= '9') || letra == 'Ñ' || letra == '&'){
                // Never true: the text was already upper-cased and the filter above lets 'ñ'
                // through only as 'Ñ'.
                if(letra == 'ñ')
                    letra = 'Ñ';
                rfc += letra;
            }
        }

        // Stores the result in valido and the message in mensajeError, so read isValido and
        // getMensajeError after each call.
        if(soloPersonaFisica)
            valido = validaRFCPersonaFisica(rfc);
        else
            valido = validaRFC(rfc);            
        
        return rfc;
    }
    
    /** Almacena el determinante del proceso */
    private boolean valido = false; 
    
    /** Almacena el último mensaje de error capturado. */
    private String mensajeError = "";
    
    /**
     * @return El determinante de la validación cuando 
     * se ha ejecutado ordenaRFC.
     */
    public boolean isValido(){
        return valido;
    }
    
    /**
     * 
     * @return String con el último mensaje de 
     * error capturado.
     */
    public String getMensajeError(){
        return mensajeError;
    }
    
    /**
     * Natural-person RFC: 4 letters, a yyMMdd date and a 3-character code, for 13 in all; anything
     * after the 13th character is ignored.
     */
    private boolean validaRFCPersonaFisica(String wRFC){
        //valida longitud
        if(wRFC.length() < 13){
            mensajeError = "Faltan caracteres en el RFC";
            return false;
        }
        if(wRFC.length() > 13){
            wRFC = wRFC.substring(0, 13);
        }
        //toma los primeros 4 caracteres y verifica que sean letras
        String rfc1 = wRFC.substring(0, 4);
        // The commas inside the brackets are literal, so a comma also passes this check.
        if(!rfc1.matches("[A-Z,Ñ,&]{4}")){
            mensajeError = "Error en los primeros 4 caracteres";
            return false;
        }
        
        //fecha
        String rfc2 = wRFC.substring(4, 4 + 6);
        
        //homoclave
        String rfc3 = wRFC.substring(4 + 6);
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        // Strict parsing rejects impossible dates such as 991332 instead of rolling them over.
        sdf.setLenient(false);
        try {
            sdf.parse(rfc2);
        } catch (ParseException pe) {
            mensajeError = "Error en la fecha del RFC";
            return false;
        }
        if(!rfc3.matches("[A-Z,0-9]{3}")){
            mensajeError = "Error en homoclave del RFC";
            return false;            
        }
        mensajeError = "";
        return true;
    }
    
    /**
     * 12 characters means 3 letters plus date plus code; 13 (after cutting) means 4 letters; e.g.
     * "ABC991231XY1" passes.
     */
    private boolean validaRFC(String wRFC){
        //valida longitud
        if(wRFC.length() < 12){
            mensajeError = "Faltan caracteres en el RFC";
            return false;
        }
        if(wRFC.length() > 13){
            wRFC = wRFC.substring(0, 13);
        }

        String rfc2, rfc3;

        if(wRFC.length() == 12){
            String rfc1 = wRFC.substring(0, 3);
            if(!rfc1.matches("[A-Z,Ñ,&]{3}")){
                mensajeError = "Existe un error en los primeros 3 caracteres";
                return false;
            }

            rfc2 = wRFC.substring(3, 3 + 6);
            rfc3 = wRFC.substring(3 + 6);
        } else {
            String rfc1 = wRFC.substring(0, 4);
            if(!rfc1.matches("[A-Z,Ñ,&]{4}")){
                // A 4-letter check failing on 13 characters can also mean a 12-character RFC with
                // one extra character.
                mensajeError = "Error en los primeros 4 caracteres ó sobra un caracter en la homoclave";
                return false;
            }

            rfc2 = wRFC.substring(4, 4 + 6);
            rfc3 = wRFC.substring(4 + 6);
        }

        //valida la fecha
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        sdf.setLenient(false);
        try {
            sdf.parse(rfc2);
        } catch (ParseException pe) {
            mensajeError = "Error en la fecha del RFC";
            // A date failure may be a shifted position, so the message also names the likely
            // missing or extra character.
            if(wRFC.length() == 12)
                mensajeError += " ó falta un caracter en la homoclave";
            else
                mensajeError += " ó sobra un caracter en la homoclave";
            return false;
        }

        if(!rfc3.matches("[A-Z,0-9]{3}")){
            mensajeError = "Error en homoclave del RFC";
            return false;            
        }

        mensajeError = "";
        return true;
    }
}

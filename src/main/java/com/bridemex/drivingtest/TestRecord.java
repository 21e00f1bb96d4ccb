package com.bridemex.drivingtest;

/**
 * Almacena los datos de una prueba hecha.
 */
public class TestRecord
{
    /**
     * Read from column 2 of StatsTestRandom.
     */
    public int count;       // Aciertos
    /**
     * Any non-zero Aprobado value counts as passed.
     */
    public boolean passed;  // Aprobado o Suspenso
}

/*
 * Maps one database table row onto XCampo fields found by reflection, and builds DELETE, UPDATE,
 * INSERT and SELECT statements from them. init must run first. It gathers the public fields into
 * campos, names each one, and takes the first camposEnLlave entries as the key. Key-based
 * operations build their WHERE clause with getFiltro and bind the key values with setLlave. Query
 * text, statements and result sets are kept in shared instance fields, so each call overwrites the
 * working state of the previous one.
 */
package com.dradero.util;

import com.dradero.campos.Binario;
import com.dradero.campos.Casilla;
import com.dradero.campos.Fecha;
import com.dradero.campos.Numero;
import com.dradero.campos.NumeroAbstract;
import com.dradero.campos.Redefines;
import com.dradero.campos.XCampo;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract  class  XTabla {

	private XCampo[] tmpCampo;

	public void init(int camposEnLlave) {
		init(camposEnLlave, false);
	}
	
	/**
	 * The key is whichever camposEnLlave fields are added first, so it depends on the order
	 * getFields returns them. When tablaMultiple is set, the table name gets the company number as
	 * a suffix.
	 */
	public void init(int camposEnLlave, boolean tablaMultiple) {
		this.camposEnLlave = camposEnLlave;
		this.tablaMultiple = tablaMultiple;
		try {
			Field[] fields = getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				// The public campos array is skipped because it is itself an XCampo[] and would
				// otherwise be added into itself.
				if (!fields[i].getName().equals("campos")) {
					// public fields may hold a single campo, an array or a 2D array of campos
					try {
						XCampo tmp = (XCampo) fields[i].get(this);
						if (tmp != null) {
							// A Redefines field gets its parent table but is not added to campos,
							// so it never becomes an SQL column.
							if (tmp instanceof Redefines) {
								tmp.setTablaParent(this);
							} else {
								this.addCampo(tmp);
							}
							tmp.setName(fields[i].getName());
						}
					} catch (ClassCastException e) {
						// Array fields are named with the index appended, so element 2 of importe
						// becomes importe_2.
						try {
							XCampo[] tmp = (XCampo[]) fields[i].get(this);

							for (int j = 0; j < tmp.length; j++) {
								tmp[j].setName(fields[i].getName() + "_" + j);
								addCampo(tmp[j]);
							}
						} catch (ClassCastException e1) {
							// Each element becomes name_j_k, so tabla[1][2] is named tabla_1_2.
							// Every row is walked using the length of row 0.
							try {
								XCampo[][] tmp = (XCampo[][]) fields[i].get(this);

								for (int j = 0; j < tmp.length; j++) {
									for (int k = 0; k < tmp[0].length; k++) {
										tmp[j][k].setName(fields[i].getName() + "_" + j + "_" + k);
										addCampo(tmp[j][k]);
									}
								}
							} catch (ClassCastException e2) {
							}
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			Inicio.mensajeError(e);
		}
		for (XCampo campo : campos) {
			campo.setTablaParent(this);
		}

		// The table name is only computed here, so calling setEmpresa again later renames the
		// table.
		this.setEmpresa(Constant.NUM_EMPRESA);
	}

	public String getName() {
		return name;
	}

	public void setEmpresa(String numEmp) {
		// For example, class Clientes with tablaMultiple set and numEmp "3" gives the name
		// clientes_3.
		name = getClass().getSimpleName().toLowerCase();
		if (tablaMultiple) {
			name += "_" + numEmp;
		}
	}

	/**
	 * Grows the array by one slot on each call, so the order of addition is also the column order
	 * used in every query.
	 */
	private void addCampo(XCampo tmp) {
		tmpCampo = new XCampo[campos.length + 1];
		System.arraycopy(campos, 0, tmpCampo, 0, campos.length);
		tmpCampo[tmpCampo.length - 1] = tmp;
		campos = tmpCampo;
	}

	String filtro = null;
	ArrayList<XCampo> tmpCampoA;
	private BigDecimal bigDecimal;
	private PreparedStatement ps;
	private int num;
	private int k;
	private Origen origen;
	private String filtroTmp; //solo para leeranodom
	private boolean pasa;
	private String strCampos;
	private String qry;
	private ResultSet resul;

	/**
	 * With camposEnLlave 2 and key names a and b this returns "a=? AND b=?". With 0 it returns
	 * null.
	 */
	private String getFiltro() {

		filtro = null;
		for (int i = 0; i < camposEnLlave; i++) {

			if (filtro == null) {
				filtro = "";
			} else {
				filtro += " AND ";
			}
			filtro += campos[i].getName() + "=?";
		}
		return filtro;
	}

	/**
	 * Binds the key values starting at parameter k and returns the next free index. A blank
	 * numeric key is bound as zero.
	 */
	private int setLlave(PreparedStatement st, int k) throws SQLException {
		for (int i = 0; i < camposEnLlave; i++) {
			if (campos[i] instanceof Binario) {
				st.setBytes(k++, ((Binario) campos[i]).getBytes());
			} else if (campos[i] instanceof NumeroAbstract) {
				if (campos[i].getDato().trim().equals("")) {
					st.setBigDecimal(k++, BigDecimal.ZERO);
				} else {
					st.setBigDecimal(k++, ((NumeroAbstract) campos[i]).getBigDecimal());
				}
			} else {
				st.setString(k++, campos[i].getDato());
			}
		}
		return k;
	}

	private Origen getOrigen() {
		if (origen == null) {
			origen = new Origen();
		}
		return origen;
	}

	public boolean borra() {
		return borra(getOrigen());
	}

	/**
	 * Returns true only when exactly one row was deleted. An SQLException is logged and gives
	 * false.
	 */
	public boolean borra(Origen origen) {
		try {
			PreparedStatement st = origen.getConn().prepareStatement("DELETE FROM " + getName() + " WHERE " + getFiltro());
			try {
				setLlave(st, 1);
				return st.executeUpdate() == 1;
			} finally {
				st.close();
			}
		} catch (SQLException e) {
			Logger.getLogger(XTabla.class.getName()).log(Level.SEVERE, null, e);
			return false;
		}
	}

	public boolean regraba() {
		return regraba(getOrigen());
	}

	/**
	 * Only non-key fields whose current value differs from the last-read value are written. Binary
	 * fields compare bytes, and the others compare trimmed text.
	 */
	public boolean regraba(Origen origen) {
		Binario binario;
		tmpCampoA = new ArrayList<XCampo>();
		for (int i = camposEnLlave; i < campos.length; i++) {
			if (campos[i] instanceof Binario) {
				binario = (Binario) campos[i];
				if (!Arrays.equals(binario.getBytes(), binario.getBytesLeidos())) {
					tmpCampoA.add(campos[i]);
				}
			} else {
				if (!campos[i].getDato().trim().equals(campos[i].getDatoLeido().trim())) {
					tmpCampoA.add(campos[i]);
				}
			}

		}
		
		qry = "";
		for (XCampo xCampo : tmpCampoA) {
			if (!qry.equals("")) {
				qry += ", ";
			}
			// A Numero with tipoSaldo is written as col = col + (?), with the bound value being
			// current minus read. For example, read 100 and current 130 binds 30, so the stored
			// value grows by 30 whatever it now holds.
			if (xCampo instanceof Numero && ((Numero) xCampo).tipoSaldo) {
				qry += xCampo.getName() + " = " + xCampo.getName() + " + (?)";
			} else {
				qry += xCampo.getName() + "=?";
			}
		}
		if (tmpCampoA.size() > 0) {
			qry = "UPDATE " + getName() + " SET " + qry + " where " + getFiltro();

			try {

				ps = origen.getConn().prepareStatement(qry);

				int k = 1;
				for (XCampo xCampo : tmpCampoA) {
					if (xCampo instanceof Binario) {

						ps.setBytes(k++, (byte[]) ((Binario) xCampo).getBytes());

					} else if (xCampo instanceof NumeroAbstract) {
						if (xCampo instanceof Numero && ((Numero) xCampo).tipoSaldo) {
							try {
								// Commas and percent signs are stripped before parsing. An
								// unparsable read value counts as zero, so the whole current value
								// is added.
								bigDecimal = new BigDecimal(xCampo.getDatoLeido().trim().replace(",", "").replace("%", ""));
								
							} catch (NumberFormatException e) {
								bigDecimal = BigDecimal.ZERO;
							}
							ps.setBigDecimal(k++, ((Numero) xCampo).subtract(bigDecimal));
						} else {
							NumeroAbstract na = (NumeroAbstract) xCampo;
							ps.setBigDecimal(k++, na.getBigDecimal());
						}
					} else if (xCampo instanceof Fecha) {
						if (xCampo.getDato().equals("")) {
							// An empty date is bound as 1900-01-01.
							ps.setString(k++, "1900-01-01");
						} else {
							ps.setString(k++, xCampo.getDato());
						}
					} else {
						ps.setString(k++, xCampo.getDato());

					}
				}
				// The key parameters are numbered after the SET parameters.
				setLlave(ps, k);

				num = ps.executeUpdate();
				ps.close();
				// After the update, each sent field's read value is set to its current value, so
				// the next regraba skips it unless it changes again.
				for (XCampo xCampo : tmpCampoA) {
					if (xCampo instanceof Binario) {
						binario = (Binario) xCampo;
						binario.setDatoLeido((byte[]) binario.getBytes().clone());
					} else {
						xCampo.setDatoLeido(xCampo.getDato());
					}
				}

	
				return num == 1;
			} catch (SQLException e) {
				// On an SQL error the connection is closed, the error is shown, and the process
				// exits.
				origen.close();
		
				Logger.getLogger(Origen.class.getName()).log(Level.SEVERE, null, e);
	
				Inicio.mensajeError(e);
				System.exit(0);
				return false;
			}
		} else {
			// When no field has changed, no statement is run and the method returns false.
			return false;
		}

	}

	public boolean insert() {
		return insert(getOrigen());
	}

	/**
	 * Key fields are always inserted. Every other field decides through validaInsert whether it
	 * adds itself to the column list.
	 */
	public boolean insert(Origen origen) {
		tmpCampoA = new ArrayList<XCampo>();

		for (int i = 0; i < campos.length; i++) {
			if (i < camposEnLlave) {
				tmpCampoA.add(campos[i]);
			} else {
				campos[i].validaInsert(tmpCampoA);
			}
		}

		qry = "";
		for (XCampo campo : tmpCampoA) {
			if (!qry.equals("")) {
				qry += ",";
			}
			qry += campo.getName();
		}
		// One placeholder is written per column, so three columns give VALUES (?,?,?).
		qry = "INSERT INTO " + getName() + " (" + qry + ") VALUES (?";
		for (int i = 1; i < tmpCampoA.size(); i++) {
			qry += ",?";
		}
		qry += ")";

		boolean ret = false;

		try {

			ps = origen.getConn().prepareStatement(qry);

			k = 1;
			for (XCampo campo : tmpCampoA) {
				if (campo instanceof Binario) {

					ps.setBytes(k++, ((Binario) campo).getBytes());

				} else if (campo instanceof NumeroAbstract) {
					ps.setBigDecimal(k++, ((NumeroAbstract) campo).getBigDecimal());
				} else if (campo instanceof Fecha) {
					if (campo.getDato().equals("")) {
						ps.setString(k++, "1900-01-01");
					} else {
						ps.setString(k++, campo.getDato());
					}
				} else {
					ps.setString(k++, campo.getDato());
				}
			}
                       
			try {
				num = ps.executeUpdate();
				ret = num == 1;
			} catch (SQLException e) {
				// A duplicate-key error matching origen.insertDuplicateError is ignored silently,
				// and insert then returns false.
				if (e.getErrorCode() != origen.insertDuplicateError) {
					System.out.println("Error:" + e.getErrorCode());
					Logger.getLogger(XTabla.class.getName()).log(Level.SEVERE, null, e);
				}
			}
			ps.close();
		} catch (SQLException e) {
			System.out.println("Error:" + e.getErrorCode());
		}

		return ret;
	}

	public boolean leeRandom() {
		return leeRandom(getOrigen());
	}

	public boolean leeRandom(Origen origen) {
		return leeRandom(origen, campos);
	}

	/**
	 * The raw SQL filter is used for the next read only. leeRandom clears it after building the
	 * query.
	 */
	public boolean leeRandom(String filtro, XCampo... campos) {
		filtroTmp = filtro;
		return leeRandom(campos);
	}

	public boolean leeRandom(DefineTabla defineTabla) {
		ArrayList list = defineTabla.arrayList;
		XCampo[] campos = new XCampo[list.size()];
		for (int i = 0; i < list.size(); i++) {
			campos[i] = (XCampo) list.get(i);
		}
		return leeRandom(campos);
	}

	public boolean leeRandom(XCampo... campos) {
		return leeRandom(getOrigen(), campos);
	}

	/**
	 * Without a filter, the key columns are left out of the select list because their values are
	 * already set.
	 */
	public boolean leeRandom(Origen origen, XCampo[] campos1) {

		tmpCampoA = new ArrayList<XCampo>();

		for (XCampo xCampo : campos1) {
			pasa = true;
			if (filtroTmp == null) {
				for (int i = 0; i < camposEnLlave; i++) {
					if (xCampo == campos[i]) {
						pasa = false;
						break;
					}
				}
			}
			if (pasa) {
				tmpCampoA.add(xCampo);
			}
		}
		strCampos = "";
		for (XCampo xCampo : tmpCampoA) {
			if (!strCampos.equals("")) {
				strCampos += ",";
			}
			strCampos += xCampo.getName();
		}
		// If every requested field was a key field, the query falls back to SELECT *.
		if (strCampos.equals("")) {
			strCampos = "*";
		}

		qry = "SELECT " + strCampos + " FROM " + getName() + " where ";

		boolean porLlave = filtroTmp == null;
		if (porLlave) {
			qry += getFiltro();
		} else {
			// The filter path reads only the first matching row and clears filtroTmp so later
			// reads go back to the key.
			qry += filtroTmp + " LIMIT 1";
			filtroTmp = null;
		}

		try {
			if (porLlave) {
				ps = origen.getConn().prepareStatement(qry);
				setLlave(ps, 1);
				resul = ps.executeQuery();
			} else {
				resul = origen.executeQuery(qry);
			}
			// Each selected field is loaded through origen.leeCampo in the same order as the
			// select list.
			if (resul.next()) {
				for (int i = 0; i < tmpCampoA.size(); i++) {
					origen.leeCampo(tmpCampoA.get(i), resul);
				}
				resul.getStatement().close();
				resul.close();
				return true;
			} else {
				// When no row is found, the read values are reset: null for binary, "0" for
				// Casilla and numbers, and "" for the rest.
				for (int i = 0; i < tmpCampoA.size(); i++) {
					if (tmpCampoA.get(i) instanceof Binario) {
						((Binario) tmpCampoA.get(i)).setDatoLeido((byte[]) null);
					} else if (tmpCampoA.get(i) instanceof Casilla) {
						((Casilla) tmpCampoA.get(i)).setDatoLeido("0");
					} else if (tmpCampoA.get(i) instanceof NumeroAbstract) {
						((NumeroAbstract) tmpCampoA.get(i)).setDatoLeido("0");
					} else {
						tmpCampoA.get(i).setDatoLeido("");
					}

				}
				resul.getStatement().close();
				resul.close();
				return false;
			}
		} catch (java.sql.SQLException e) {
			return false;
		}

	}

	public void inicializa() {
		for (XCampo xCampo : campos) {
			xCampo.inicializa();
		}
	}

	public int camposEnLlave;
	public XCampo[] campos = new XCampo[0];
	private String name;
	public boolean tablaMultiple = false;

	/**
	 * Returns the column maximum as an int, or -1 when there is no row or an SQLException occurs.
	 * An SQL NULL maximum yields 0 through getInt.
	 */
	public int getMax(String xCampoName) {
		ResultSet rs = getOrigen().executeQuery("SELECT MAX(" + xCampoName + ") FROM " + getName());

		try {
			if (rs.next()) {
				return rs.getInt(1);
			} else {
				return -1;
			}
		} catch (SQLException e) {
			return -1;
		}

	}

}

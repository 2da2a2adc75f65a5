package hessian;

import java.io.Serializable;

/**
 * A category entry of the older interface: id and name.
 */
public class _C implements Serializable {

	public String _id = "";

	public String _n = "";
}

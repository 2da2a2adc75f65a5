package hessian;

import java.io.Serializable;

public class _MARK implements Serializable {

}

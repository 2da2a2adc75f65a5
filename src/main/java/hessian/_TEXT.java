package hessian;

import java.io.Serializable;

public class _TEXT implements Serializable {

}

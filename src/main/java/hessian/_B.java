package hessian;

public class _B implements java.io.Serializable {
}

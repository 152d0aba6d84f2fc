package unnamed

/**
 * Implementação imutável de [Map.Entry] que contém uma
 * chave associada a um valor.
 */
public open class ImmutableMapEntry<out K, out V>(
    override val key: K,
    public open override val value: V
) : Map.Entry<K, V> {

    /**
     * Indica se o [other] objeto é igual a esta entrada.
     *
     * Isso é `true` somente se o [other] objeto estiver implementando [Map.Entry] e sua chave e valor
     * forem iguais à chave e ao valor nessa entrada.
     *
     * Observe que, quando os valores [key] ou [value] são instâncias de [Array], a comparação usa
     * igualdade referencial, em vez da igualdade estrutural que o método
     * [Array.equals] fornece.
     */
    final override fun equals(other: Any?): Boolean {
        // Any Map.Entry with equal key and value matches, whatever class implements it.
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    /**
     * Retorna o valor de hash desta entrada, que é calculado com
     * `entry.key?.hashCode() ?: 0 xor entry.value?.hashCode() ?: 0`.
     *
     * Observe que, quando os valores [key] ou [value] são instâncias de [Array], o hash code
     * se baseia na identidade dos valores, em vez do hash code da
     * estrutura.
     */
    final override fun hashCode(): Int {
        // This follows the Map.Entry hash rule, so equal entries from other maps hash the same.
        // For example, key null with value "a" gives 0 xor 97 = 97.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    /**
     * Retorna uma representação de string desta entrada, que é calculada com `entry.key + "=" + entry.value`.
     */
    final override fun toString(): String = "$key=$value"
}

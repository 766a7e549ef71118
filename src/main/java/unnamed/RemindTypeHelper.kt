/*
 * Maps reminder type names to drawable resources and builds the fixed lists of types a user can
 * pick. The all-types list is the five default entries followed by three more, always in the same
 * order. The three icon lookups match on the same seven names. Any other name falls back to the
 * custom-bill drawable, and so does the custom-bill name itself. getRemindDisplayName prefers a
 * holder name over the type name.
 */
package unnamed

import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.add.AddEntryRemindFragment

class RemindTypeHelper {

    companion object {
        /**
         * Returns a new mutable list on each call, so a caller can change it without affecting
         * other callers.
         */
        fun getDefaultRemindTypes() = arrayListOf<AddEntryRemindFragment.Entry>().apply {
            add(AddEntryRemindFragment.Entry(R.drawable.ic_fangdai, "房贷"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_chedai, "车贷"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_wuye, "物业管理费"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_fangzu, "房租"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_tingchefei, "停车费"))
        }

        /**
         * apply adds to the fresh default list, giving eight entries: the five defaults, then
         * three extras.
         */
        fun getAllRemindTypes(): List<AddEntryRemindFragment.Entry> = getDefaultRemindTypes().apply {
            add(AddEntryRemindFragment.Entry(R.drawable.ic_shuidianfei, "水电费"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_ranqifei, "燃气费"))
            add(AddEntryRemindFragment.Entry(R.drawable.ic_zidingyizhangdan, "自定义账单"))
        }

        @JvmStatic
        fun getIconRes(name: String): Int {
            return when (name) {
                "房贷" -> R.drawable.ic_fangdai
                "车贷" -> R.drawable.ic_chedai
                "物业管理费" -> R.drawable.ic_wuye
                "房租" -> R.drawable.ic_fangzu
                "停车费" -> R.drawable.ic_tingchefei
                "水电费" -> R.drawable.ic_shuidianfei
                "燃气费" -> R.drawable.ic_ranqifei
                else -> R.drawable.ic_zidingyizhangdan
            }
        }

        fun getWhiteIconRes(name: String): Int {
            return when (name) {
                "房贷" -> R.drawable.ic_w_fangdai
                "车贷" -> R.drawable.ic_w_chedai
                "物业管理费" -> R.drawable.ic_w_wuye
                "房租" -> R.drawable.ic_w_fangzu
                "停车费" -> R.drawable.ic_w_tingche
                "水电费" -> R.drawable.ic_w_shuidian
                "燃气费" -> R.drawable.ic_w_ranqi
                else -> R.drawable.ic_w_zidingyi
            }
        }

        fun getBgIconRes(name: String): Int {
            return when (name) {
                "房贷" -> R.drawable.bg_fangdai
                "车贷" -> R.drawable.bg_chedai
                "物业管理费" -> R.drawable.bg_wuye
                "房租" -> R.drawable.bg_fangzu
                "停车费" -> R.drawable.bg_tingche
                "水电费" -> R.drawable.bg_shuidian
                "燃气费" -> R.drawable.bg_ranqi
                else -> R.drawable.bg_zidingyi
            }
        }

        fun getRemindDisplayName(vo: RemindCardAccountVo) :String {
            // Falls back to the type name when the holder name is null or empty; for example, an
            // empty holder name with type name X returns X.
            if (vo.remindHolderName.isNullOrEmpty() ) return vo.remindTypeName
            return vo.remindHolderName
        }
    }
}

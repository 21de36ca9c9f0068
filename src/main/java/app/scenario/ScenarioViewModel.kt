package app.scenario

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.telvotro.mobile.Telvotro

import app.base.BaseViewModel
import app.device3.Event

class ScenarioViewModel : BaseViewModel() {

	val items : MutableList<ScenarioItem> = mutableListOf()

	/**
	 * Starts at 2 because id 1 belongs to defaultItem. Each setItems call keeps counting from
	 * here, so ids are never reused.
	 */
	var nextIndex : Int = 2

	// LiveData로 아이템 리스트와 새 모드 빈 아이템 모드 리스트 상태 확인
	val defaultItem = ScenarioItem(1)
	val mutableItems = MutableLiveData<List<ScenarioItem>>(items)
	/**
	 * The placeholder is appended to a copy only while there are fewer than 5 items. For example,
	 * 3 items give 4 rows and 5 items give 5. The items list itself never contains the
	 * placeholder.
	 */
	@JvmField
	val transformedItems =
		mutableItems.map { items ->
			if (items.size < 5) { // 모드 생성시 5개 제한을 넣어서 + 버튼이 나오는 것을 결정함.
				items.toMutableList().apply { // items를 복사
					add( // 아이템 추가
						defaultItem  // 새로운 아이템
					)
				}
			} else {
				items
			}
		}

	@JvmField
	val itemsLiveData : LiveData<List<ScenarioItem>> = mutableItems

	/**
	 * Built once, when the ViewModel is created. currentDevice() must be non-null at that point,
	 * or construction throws.
	 */
	@JvmField
	val modItems: LiveData<List<ScenarioModViewItem>> = MutableLiveData(
		Telvotro.Instance.currentDevice!!.getExtraSettings().mapIndexed { index, modViewItem ->
			ScenarioModViewItem(id = index, modViewItem = modViewItem)
		} // 현재 기기의 추가 설정 목록을 인덱스와 함께 ScenarioModViewItem으로 매핑
	)

	@JvmField
	val emptyState : MutableLiveData<Boolean> = MutableLiveData(true)

	val scenarioResult : MutableLiveData<Event<ScenarioItem>> = MutableLiveData()

	@JvmField
	val listResult : MutableLiveData<Event<List<ScenarioItem>>> = MutableLiveData()

	@JvmField
	val resultEvent : MutableLiveData<Event<Unit>> = MutableLiveData()

	fun setItems(items : List<ScenarioItem>) {
		// 기존 아이템을 삭제하고 새 아이템을 추가
		this.items.run {
			clear()
			items.forEach { item ->
				add(
					item.copy(
						id = nextIndex++
					)
				)
			}
		}
		mutableItems.value = this.items // 여기서 this.items는 프로퍼티 items를 가리킴.
		emptyState.value = items.isEmpty()
	}
}
